package com.SelbeVex.world.Panel;

/**
 * Contenido de un {@link Cuadro}: VACIA y ANY dejan la casilla libre, las fichas la bloquean.
 */
public enum TipoFicha {
	/**
	 * Reordering changes ordinal() and the order of values().
	 */
	VACIA, ANY, ROJA, VERDE, AZUL, AMARILLA
}
