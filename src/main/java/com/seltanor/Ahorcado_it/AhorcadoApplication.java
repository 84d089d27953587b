/*
 * Prepares process-wide shared state before any screen runs. On the first start it copies the
 * bundled empty database out of the assets. It then opens the database helper, the preferences,
 * the font and two background bitmaps. These are held in static fields that the game screens read
 * directly.
 */
package com.seltanor.Ahorcado_it;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.SelbeVex.GraphUtil.HBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Clase global para guardar la base de datos
// de todo el programa

public class AhorcadoApplication extends Application{
	
	final String DBNAME="hangman.sqlite";
	final int DBVersion = 1;
    
	public static HangmanSQL hangmanDB;
	public static SharedPreferences prefs;
    public static Typeface tf;
	public static HBitmap fnd;  // background
	public static HBitmap fnd2; // background menu
	
    @Override
    public void onCreate(){
    	
    	// The copy must come before the helper is built, so that HangmanSQL opens the bundled file
    	// rather than a new empty one.
    	moveDB();
    	
    	hangmanDB = new HangmanSQL(this.getApplicationContext(), DBNAME, null, DBVersion);
        // The database, preferences, typeface and bitmaps are static, so they are null until this
        // onCreate has run.
        prefs = getSharedPreferences("com.seltanor.Ahorcado_it_preferences", MODE_PRIVATE);
        tf = Typeface.createFromAsset(getAssets(), "fonts/erasdust.ttf");
	    fnd  = new HBitmap(getApplicationContext().getResources(), R.drawable.fnd,  null, null);
	    fnd2 = new HBitmap(getApplicationContext().getResources(), R.drawable.fnd2, null, null);
    }
    private void moveDB(){

        File f = getDatabasePath(DBNAME);
        // An existing database is never overwritten, so progress saved in it survives later
        // starts.
        if(f.exists())
            return;
        // Copia el la base de datos vacia en memoria del movil
        InputStream e;
        try{
            e = this.getAssets().open("db/"+DBNAME);
            File dir = f.getParentFile();
            if(!dir.exists()){
                // mkdir creates only the last missing directory level, not any missing parents.
                dir.mkdir();
            } 
        
            OutputStream o = new FileOutputStream(f);
	         byte b[]=new byte[1024];
	         int len;
	         // Copies in chunks of up to 1024 bytes, and stops when read returns -1 at the end of
	         // the asset.
	         while((len =e.read(b)) > 0)
	           {
	             o.write(b, 0, len);
	           }
	         o.flush();
	         o.close();
	         e.close();
        }catch(Exception ex){
            // A partial copy is removed so the next start copies again.
            f.delete();
            // Rethrowing makes Application.onCreate fail, so the app never runs without its
            // database.
            throw new IllegalStateException("No se pudo copiar la base de datos", ex);
        }
    }

}
