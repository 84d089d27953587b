/*
 * A board cell holding x, y and a TipoFicha value, with copying, equality and single-line console
 * printing.
 */
package com.SelbeVex.world.Panel;

public class Cuadro implements   Cloneable {

	public int x;
	public int y;
	public TipoFicha valor;
	
	
	public Cuadro() {
	    x = 0;
	    y = 0;
		valor = TipoFicha.VACIA;
	}
	
	@Override
	public Cuadro clone() {
		// Builds a new Cuadro through the copy constructor, which copies x, y and the valor
		// reference.
		return new Cuadro(this);
	}
	
	public Cuadro(Cuadro cuadro) {
		x = cuadro.x;
		y = cuadro.y;
		valor = cuadro.valor;
	}
	
	/**
	 * Blocked means holding any value other than ANY or VACIA.
	 */
	public boolean estaBloqueada() {
	    return (this.valor != TipoFicha.ANY && this.valor != TipoFicha.VACIA);
	}
	
	public Cuadro(int x, int y, TipoFicha valor) {
		this.x = x;
		this.y = y;
		this.valor = valor;
	}
	

	
	/**
	 * Prints without a newline; an empty cell at x=2, y=5 prints "y:5,x:2,.".
	 */
	public void print() {
	  System.out.print("y:" + y);
		System.out.print(",");
		System.out.print("x:" + x);
		System.out.print(","); 
		shortPrint();
	}
	
    public boolean equals(Object obj) {
        if (obj instanceof Cuadro) {
            Cuadro Cuadro2 = (Cuadro) obj;
            if (Cuadro2.x ==this.x && Cuadro2.y ==this.y && Cuadro2.valor == this.valor ) {
                return true;
            }
        }
        return false;
    }
	
	
	public String toString() {
		return valor.toString();
	}

	public void shortPrint() {
		// VACIA prints '.', ANY prints '@', any other value prints the first character of its
		// toString.
		String shr = valor != TipoFicha.VACIA ? (valor != TipoFicha.ANY ? valor.toString(): "@"):".";
		System.out.print(shr.charAt(0));
		
		
	}
	
	

}
