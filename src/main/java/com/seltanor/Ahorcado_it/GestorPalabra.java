package com.seltanor.Ahorcado_it;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Keeps the current hangman word, its masked form and the counters of remaining misses and hidden
 * letters. Words come from a shuffled per-topic list that is refilled from the database.
 */
public class GestorPalabra {

    public GestorPalabra(int intentosmax,ListenerGestorPalabra lner,HangmanSQL hangmanSQL) {

        this.intentosmax=intentosmax;
        this.intentosrestantes=intentosmax;
        this.lner=lner;
        this.hangmanSQL=hangmanSQL;
        lista=new ArrayList<>();
    }

    private ListenerGestorPalabra lner;
    private HangmanSQL hangmanSQL;
    private List<String> lista;
    private String lastCategoria;
    private String palabrareal;
    private String palabraoriginalDB;
    private String temporal;
    private int intentosmax;
    private int intentosrestantes;
    private int numeroPosicionesRestantes;
    public boolean loadPalabra(String tema) {

        Random rand =new Random();

        // The list is refilled when it runs out or the topic changes. Short-circuit matters here:
        // on the first call lastCategoria is null, and the empty list keeps equals from being
        // reached.
        if(lista.isEmpty() || !lastCategoria.equals(tema)){
            lista.clear();
            lista.addAll(hangmanSQL.getPalabraHangMan(tema,"it"));
            Collections.shuffle(lista);
        }

        // La lista esta vacia
        if(lista.isEmpty()){
            // No unsolved words remain for this topic, so the listener is told and the previous
            // word and counters stay as they were.
            lner.onTemaCompletado(tema);
            return false;
        }
        // la lista no esta vacia copia la categoria
        lastCategoria=tema;

        //Busca una palabra de la categoria que toque
        int idx;

         // A random pick on a list that is already shuffled. The word is removed, so it is not
         // offered again until the list is reloaded.
         idx= rand.nextInt(lista.size());
         palabrareal =lista.remove(idx);
        //La palabra esta como está
        palabraoriginalDB=palabrareal;

        // próxima Palabra seleccionada (sin acentos )
        palabrareal = AsciiUtils.convertNonAscii(palabrareal);
        // Se creo la palabra temporal
        temporal="";
        // Numero de intentos maximos
        intentosrestantes=intentosmax;

        // valor tendrá el numero de letras (sin contar espacios)
        int valor= palabrareal.length();

        //Pongo la palabra a barras
        for(int i = 0; i< palabrareal.length(); i++)
        {
            // Spaces are shown as they are and are not counted as letters to guess. For "casa
            // blu", length 8 minus one space gives 7 positions.
            if (palabrareal.charAt(i) != ' ')
                temporal+="-";
            else {
                temporal+=" ";
                valor--;
            }
        }

        numeroPosicionesRestantes=valor;
        return true;
    }

    public void cierraPalabraenBD(){

        // Uses the stored database spelling, not the accent-stripped word, so the UPDATE matches
        // the row.
        hangmanSQL.setResueltoPalabra(palabraoriginalDB,lastCategoria);

    }

    public String getPalabraoriginal(){
        return palabraoriginalDB;
    }

    public String getPalabraActualTemporal()
    {
        return temporal.toUpperCase(Locale.US);
    }
    public String getPalabraActual()
    {
        return palabrareal.toUpperCase(Locale.US);
    }
    public String getCategoriaActual()
    {
        return lastCategoria;
    }


    /**
     * Expects an upper-case letter, since every character of the word is upper-cased before
     * comparing. A letter already revealed returns early without costing a try.
     */
    public void actualizaconLetra(char letra) {
        StringBuilder temp= new StringBuilder(temporal);

        if(temporal.contains(""+letra))
            return;

        boolean encontrado=false;

        // Me recorro la palabra real
        for(int i = 0; i< palabrareal.length(); i++)
        {
            // if actual char is equal to last pressed button then set
            // our user word to this letter in its proper location
            if (letra == Character.toUpperCase(palabrareal.charAt(i))) {
                // Writing the pressed letter at the same index works because temporal has one
                // character per character of palabrareal.
                temp.setCharAt(i, letra);
                numeroPosicionesRestantes--;
                encontrado=true;
            }
        }
        temporal=temp.toString();
        if(encontrado){
            lner.onLetraEncontrada(intentosrestantes,numeroPosicionesRestantes);
        }
        else{
            intentosrestantes--;
            lner.onLetraNoEncontrada(intentosrestantes,numeroPosicionesRestantes);
        }

        // Both end checks run after the hit or miss callback, so the listener always gets the
        // counters before the end event.
        if(numeroPosicionesRestantes==0)
            lner.onPalabraFinalizada();

        if(intentosrestantes==0)
            lner.onIntentosFinalizados();


    }

    public int getIntentosRestantes(){
        return intentosrestantes;
    }
    public int getPosicionesRestantes(){
        return numeroPosicionesRestantes;
    }
    }
