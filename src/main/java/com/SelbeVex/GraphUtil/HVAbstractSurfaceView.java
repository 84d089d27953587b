/*
 * Abstract SurfaceView base that reads the display's pixel width, height and scaledDensity from
 * the given context once, in the constructor, and keeps them fixed. The drawing-buffer size is
 * stored separately and set from outside through the holder setters.
 */
package com.SelbeVex.GraphUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public abstract class HVAbstractSurfaceView extends SurfaceView implements HIUR {
	
	public final int metrics_width;
	public final int metrics_height;
	public final float escalado;
	public final Context context;
	
	/**
	 * Unlike metrics_*, these stay 0 until setHolderWidth/setHolderHeight are called, so getters
	 * return 0 before then.
	 */
	private int holder_width;
	private int holder_height;
	
		
	public HVAbstractSurfaceView (Context context, AttributeSet attrs){
		super(context, attrs);
		metrics_width = context.getResources().getDisplayMetrics().widthPixels;
		metrics_height = context.getResources().getDisplayMetrics().heightPixels;
		escalado = context.getResources().getDisplayMetrics().scaledDensity;
		this.context = context;
	}
	
	public void setHolderWidth(int i) {
		holder_width = i;
	}
	
	public void setHolderHeight(int i) {
		holder_height = i;
	}
	
	/**
	 * 
	 * @return El Alto del Buffer de dibujo en nuestra pantalla.
	 */
	public int getHolderHeight() {
		return holder_height;
	}
	
	/**
	 * 
	 * @return El Ancho del Buffer de dibujo en nuestra pantalla.
	 */
	public int getHolderWidth() {
		return holder_width;
	}
	

}
