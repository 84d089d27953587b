/*
 * Shows the end-of-round panel, which slides leftward across the screen. It reports the round's
 * title, the word and the player's saved totals, and offers buttons to play again, look up the
 * word or share. initScreen builds the widgets, and titular must run after it to fill and lay them
 * out. On each call, update dispatches on estado: 1 steps abrir, 2 steps cerrar, 3 idles. Each
 * step moves the panel left until it reaches its stop, then resets acel and notifies the
 * ListenerFinishScreen given to setfinishListener, which must be set before any animation ends.
 */
package com.seltanor.Ahorcado_it;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.SelbeVex.GraphUtil.HUiScreen;

public class FinalView extends HUiScreen implements HButtonClickListener,View.OnKeyListener 
{
	private HSimpleText 	titulo;
	private HSimpleText 	subtitilo;
	private HSimpleText 	palabra;
	private HSimpleText 	tganadas;
	private HSimpleText 	tperdidas;
	private HSimpleText 	tpuntos;
	private HButton 		siguiente;
	private HButton 		bfacebook;
	private HButton 		btwitter;
	private HButton 		bwiki;
	private ListenerFinishScreen lfinish;
	
	/**
	 * The word from the last titular call, appended to the lookup page address in onHBClick.
	 */
	private String preal;
	/**
	 * Whether the last round was marked completed; cerrar reports it to the listener once and then
	 * clears it.
	 */
	private boolean completado;
	
	HKView hk;
	/**
	 * 1 while opening, 2 while closing, 3 idle; the constructor starts idle.
	 */
	private int estado;
	/**
	 * Counts animation steps; the step is metrics_width/(6-acel), so it grows, e.g. on a 600-wide
	 * screen 100, 120, 150, 200, 300.
	 */
	private int acel;
	
	public FinalView(HKView v, String name) {
		super(v, name);
		hk=v;
		this.setBackgroundBitmap(AhorcadoApplication.fnd2);
		this.registerOnKeyListener(this);
		acel=0;estado=3;
	}
	
	@Override
	public void initScreen()
	{
		super.initScreen();
		
		// The divisor is 15 when height exceeds width by at most a quarter of the height (800x600:
		// 200<=200), else 10 (1280x720: 560>320). A larger divisor gives smaller text.
		int mm=(metrics_height-metrics_width<=metrics_height/4)?15:10;
		
		titulo = new HSimpleText(AhorcadoApplication.tf,holder_width/mm,null);
		subtitilo = new HSimpleText(AhorcadoApplication.tf,holder_width/mm,null);
		palabra = new HSimpleText(AhorcadoApplication.tf,holder_width/mm-2,null);
		palabra.setAlign(HSimpleText.ALIGN.CENTRADO);
		// The same near-square test picks a smaller size for the statistics lines.
		mm=(metrics_height-metrics_width<=metrics_height/4)?24:17;
		tganadas = new HSimpleText(AhorcadoApplication.tf,holder_width/mm,null);
		tperdidas = new HSimpleText(AhorcadoApplication.tf,holder_width/mm,null);
		tpuntos = new HSimpleText(AhorcadoApplication.tf,holder_width/mm-1,null);
		// This button's ID is assigned in titular according to the word theme, and that ID selects
		// the lookup site in onHBClick.
		bwiki = new HButton(null,HButton.hoverMode.Noeffect,null);
		bwiki.setOnHBClickListener(this);
		bwiki.setAncho(getAncho()*0.85f);
		bwiki.setAlto(getAncho()*0.14f);
		bwiki.setTextsize((int)(getAncho()/11));
		bwiki.setLabelText("Wiki !");
		bwiki.setLabelColor(Color.WHITE);
		bwiki.setBackGroundColor(Color.argb(150, 255, 100, 100));
		siguiente = new HButton(null, HButton.hoverMode.Noeffect, null);
		// IDs route clicks in onHBClick: 1 closes the panel, 4 and 5 are the social buttons.
		siguiente.setID(1);
		siguiente.setOnHBClickListener(this);
		siguiente.setAncho(getAncho()*0.85f);
		siguiente.setAlto(getAncho()*0.14f);
		siguiente.setTextsize((int)(getAncho()/11));
		siguiente.setLabelText("Giocare");
		siguiente.setLabelColor(Color.WHITE);
		siguiente.setBackGroundColor(Color.argb(150, 255, 100, 100));
		
		bfacebook=new HButton(res, R.drawable.f_logo, null, HButton.hoverMode.Bigger, null);
		bfacebook.setOnHBClickListener(this);
		bfacebook.setID(4);
		bfacebook.setAlto(metrics_width/10);
		bfacebook.setAncho(metrics_width/10);
		bfacebook.setposXY(getAncho()/20,getAncho()/20);
		
		btwitter=new HButton(res, R.drawable.btwitter, null, HButton.hoverMode.Bigger, null);
		btwitter.setOnHBClickListener(this);
		btwitter.setID(5);
		btwitter.setAlto(metrics_width/9);
		btwitter.setAncho(metrics_width/9);
		// Mirrors bfacebook: right edge inset by width/20 from the panel's right side, same top
		// margin.
		btwitter.setposXY(getAncho()-btwitter.getAncho()-getAncho()/20,getAncho()/20);
		
		palabra.setColor(Color.GREEN);
		
		addHObject(bwiki);
		addHObject(titulo);
		addHObject(subtitilo);
		addHObject(palabra);
		addHObject(siguiente);
		addHObject(tpuntos);
		addHObject(tganadas);
		addHObject(tperdidas);
		addHObject(bfacebook);
		addHObject(btwitter);
		// Stretches the background to the panel's current size.
		getBackgroundBitmap().setAlto(getAlto());
		getBackgroundBitmap().setAncho(getAncho());
		setHObjectState(0);
	}
	
	public void setfinishListener(ListenerFinishScreen l)
	{
		lfinish=l;
	}
	
	public void titular(String t,String st,String estad,boolean ganado,boolean completado,String palabra)
	{
		titulo.text(t);
		subtitilo.text(st);
		this.palabra.text(palabra);
		
		preal=palabra;
		
		// Positions below count from the panel's corner, so the panel is taken to 0,0 meanwhile.
		float x=getposX(),y=getposY();
		setposXY(0,0);
		// A completed round pushes the title lower, to 2.5 title heights instead of 1.1.
		float mm=(completado)?2.5f:1.1f;
		titulo.setposXY(getAncho()/2-titulo.getAncho()/2,titulo.getAlto()*mm);
		subtitilo.setposXY(getAncho()/2-subtitilo.getAncho()/2,(getAlto()/2)*0.3f);
		// The word sits at three quarters of the subtitle's bottom edge.
		this.palabra.setposXY(getAncho()/2-this.palabra.getAncho()/2,subtitilo.getSuelo()*0.75f);
		
		siguiente.setposXY(getAncho()/2-siguiente.getAncho()/2,getAlto()-siguiente.getAlto()*1.2f);
		
		int p=GestorPartidas.getPuntos();
		int g = GestorPartidas.leePartidasJugadas();
		int gw = GestorPartidas.leePartidasGanadas();
		int gl = GestorPartidas.leePartidasPerdidas();
		tpuntos.text(" Totale Punti: "+p);
		// The share is computed in float, so gw=3 of g=4 shows "75.0%".
		tganadas.text(" Vinte: "+gw+" ( "+String.format("%.1f", (gw*100/(float)g))+"% )");
		tperdidas.text(" Perduto: "+gl+" ( "+String.format("%.1f", (gl*100/(float)g))+"% )");
		
		tpuntos.setposXY(getAncho()/2-tpuntos.getAncho()/2,getAlto()*0.48f+getAlto()/20);
		tganadas.setposXY(getAncho()/2-tganadas.getAncho()/2,getAlto()*0.48f+getAlto()/9);
		tperdidas.setposXY(getAncho()/2-tperdidas.getAncho()/2,getAlto()*0.48f+getAlto()/6);
		
		// The theme "VOCABULARIO" selects the dictionary lookup (ID 3); any other value, or the
		// default "SERIES", selects the encyclopedia (ID 2).
		if(AhorcadoApplication.prefs.getString("prefs_tema_bd", "SERIES").equals("VOCABULARIO"))
		{
			bwiki.getlabel().text("Dizionario");
			bwiki.setID(3);
		}
		else
		{
			bwiki.getlabel().text("Wiki !");
			bwiki.setID(2);
		}
		// Places bwiki above siguiente, with a gap of 0.38 of its own height.
		bwiki.setposXY(getAncho()/2-bwiki.getAncho()/2,siguiente.getposY()-
							bwiki.getAlto()-bwiki.getAlto()*0.38f);
		// Returns the panel to where it was before the layout.
		setposXY(x,y);
		
		this.completado=completado;
		
		// The word is green after a win and white otherwise.
		this.palabra.setColor(ganado?Color.GREEN:Color.WHITE);
	}
	
	
	@Override
	public void onHKObjectSizeChanged(float escalado, float alto, float ancho, float metrics_height) {
		super.onHKObjectSizeChanged(escalado, alto, ancho, metrics_height);
		
	}
	
	@Override
	public void update(float r) 
	{
		switch (estado) {
		case 1:abrir();break;
		case 2:cerrar();break;
		case 3:setHObjectState(0);break;
		}
		
	}
	
	public void abrir()
	{
		// Steps left until the left edge reaches the centred position; the final step snaps
		// exactly to centre, removing any overshoot.
		if(getposX()>(metrics_width/2)-(getAncho()/2))
		{
			setposX(getposX()-(metrics_width/(6-acel)));
			estado=1;
			acel++;
		}
		else
		{
			setposX(metrics_width/2-getAncho()/2);
			estado=3;
			lfinish.onFinishScreenOpen();
			acel=0;
		}
	}
	
	public void cerrar()
	{
		// Keeps moving left until the right edge passes 0. The panel is then parked just past the
		// right screen edge, ready for the next abrir.
		if(getDerecha()>0)
		{
			setposX(getposX()-(metrics_width/(6-acel)));
			estado=2;
			acel++;
		}
		else
		{
			setposX(metrics_width+1);
			estado=3;
			acel=0;
			if(completado)
			{
				lfinish.onFinishScreenClose(true);	
				// Cleared so a later close without a new completed round reports false.
				completado=false;
			}
			else
				lfinish.onFinishScreenClose(false);
		}
	}

	@Override
	public boolean onHBClick(HButton boton, MotionEvent e) {
		Intent i2 = new Intent(hk.getHapp().getAppActivity(),ActivityWiki.class);
		
		// Only release events act; other actions still return true and are consumed.
		if(e.getAction()==MotionEvent.ACTION_UP)
		switch (boton.getID()) {
		case 1:
			// Takes the first closing step here; update keeps calling cerrar while estado is 2.
			setHObjectState(2);
			cerrar();
			break;
		
		case 2:
			// ActivityWiki receives the page address, with the word appended, as the "url" extra.
			i2.putExtra("url","http://it.m.wikipedia.org/wiki/"+preal);
			hk.getHapp().getAppActivity().startActivity(i2);
			
			break;
		case 3:
			i2.putExtra("url","http://it.m.wiktionary.org/wiki/"+preal);
			hk.getHapp().getAppActivity().startActivity(i2);
			
			break;
		case 4:
			// Tries the Facebook app link first; any exception from startActivity falls back to
			// the web page.
			try
			{
				Intent fbIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/EXAMPLE_PAGE_ID"));
				hk.getContext().startActivity(fbIntent);
			}
			catch(Exception ex)
			{
				// no Facebook app: open the page in the browser
				Intent fbIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/pages/Example-Page/EXAMPLE_PAGE_ID"));
				hk.getContext().startActivity(fbIntent);
			}
			break;
		case 5:
			if(!(e.getAction()==MotionEvent.ACTION_UP))
				break;
			
			// The share text carries the saved won and lost counts and is offered through the
			// system chooser. If no activity can handle it, a Twitter web page opens instead.
			String shareBody = "Gioco L'impiccato (Vinte:"+GestorPartidas.leePartidasGanadas()+" Perduto:"+GestorPartidas.leePartidasPerdidas()+")";

	        try {
	            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody+" IOS: https://itunes.apple.com/us/app/example-app/idYOUR_APP_ID?l=es&ls=1&mt=8  ANDROID: https://market.android.com/details?id=com.seltanor.Ahorcado_it ");     
	            sharingIntent.setType("text/plain");
	            hk.context.startActivity(Intent.createChooser(sharingIntent, null));
	                } catch (ActivityNotFoundException ex) {
	                hk.context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/#!/examplestudio")));
	                }
			
			break;
		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		 // Back, on release, closes the panel only while its left edge is left of the screen
		 // middle. Otherwise the method returns false so Back passes on. Other keys and press
		 // events are consumed.
		 if (event.getAction()==KeyEvent.ACTION_UP) 
	    	 {
	    	     if ((keyCode == KeyEvent.KEYCODE_BACK)) 
	    	     {
	    	    	 if(getposX()<metrics_width/2)
	    	    	 {
		    	    	 setHObjectState(2);
		    	    	 cerrar();
	    	    	 }
	    	    	 else
	    	    		 return false;
	    	     }
	    	 }
		return true;
	}
}
