/*
 * Lists five fixed category kinds as enum constants.
 */
package com.seltanor.Ahorcado_it;

public enum TipoCategoria {
    SERIES, PAISES,ACTORES,VERDURAS,DICCIONARIO
}
