/*
 * Wraps a SQLite database whose world table holds words with a theme, a language code and a
 * resuelto flag stored as the text 'true' or 'false'. It lists the unsolved words of one theme and
 * language, marks a word solved, and counts all words or solved words, for one theme or for all.
 * onCreate and onUpgrade do nothing, so the table must already exist in the database file opened
 * under the given name.
 */
package com.seltanor.Ahorcado_it;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class HangmanSQL extends SQLiteOpenHelper{

    public HangmanSQL(Context context, String name, SQLiteDatabase.CursorFactory factory,
                      int version) {
        super(context, name, factory, version);
    }

    public void setResueltoPalabra(String palabra,String tema){
        // Se define la SQL para marcar la palabra como resuelta
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on both theme and word, so the same word under another theme stays unsolved,
        // while every matching row in this theme is marked.
        String sql="UPDATE world SET resuelto='true' WHERE TEMA=? AND palabra=?";
        db.execSQL(sql, new Object[]{tema, palabra});
    }

    public Integer getNumeroElementosFromTema(String tema){
        Cursor c;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        String[] args;

        // A null tema drops the filter and counts every row in the table.
        if(tema!=null) {
            sql="SELECT count(*) from world WHERE tema=?";
            args=new String[]{tema};
        }
        else {
            sql="SELECT count(*) from world ";
            args=new String[]{};
        }

        c = db.rawQuery(sql, args);
        Integer i=null;
        // A count query yields one row, so i is set in normal use; it stays null only if the
        // cursor has no row.
        if (c.moveToFirst()) {
            i=c.getInt(0);
        }
        c.close();
        return i;
    }

    public Integer getNumeroElementosResueltosFromTema(String tema){
        Cursor c;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        String[] args;

        if(tema!=null) {
            // The WHERE clause is left open and finished below with resuelto='true', giving e.g.
            // "... where tema=? AND resuelto='true'".
            sql="SELECT count(palabra) from world where tema=? AND ";
            args=new String[]{tema};
        }
        else {
            sql="SELECT count(palabra) from world where ";
            args=new String[]{};
        }

        c = db.rawQuery(sql+"resuelto='true'", args);
        Integer i=null;
        if (c.moveToFirst()) {
            i=c.getInt(0);
        }
        c.close();
        return i;
    }

    public boolean getEstaElJuegoCompletado(){
        Cursor c;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        sql="SELECT count(resuelto) from world where resuelto='false'";
        c = db.rawQuery(sql,new String[]{});

        Integer i=null;
        if (c.moveToFirst()) {
            i=c.getInt(0);
        }
        c.close();
        // True when no row has resuelto='false', so rows holding any other value don't block
        // completion. Unboxing i throws if the cursor had no row.
        return i==0;
    }


    public List<String> getPalabraHangMan(String tema,String idioma){
        Cursor c;
        // Se define la SQL para saber las palabras
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> lista=new ArrayList<>();
        String sql="SELECT palabra from world where resuelto='false' and codigoidioma=? and tema=?";
        // String.valueOf turns a null argument into the text "null", so a null theme or language
        // simply matches nothing.
        c = db.rawQuery(sql, new String[]{String.valueOf(idioma), String.valueOf(tema)});

        // The first row is read after moveToFirst and the rest by moveToNext; an empty result
        // leaves the list empty.
        if (c.moveToFirst()) {
            lista.add(c.getString(0));
        }

        while(c.moveToNext()){
            lista.add(c.getString(0));
        }
        c.close();
        return lista;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
