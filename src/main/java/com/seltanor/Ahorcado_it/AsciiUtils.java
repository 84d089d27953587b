package com.seltanor.Ahorcado_it;

import java.text.Normalizer;

public class AsciiUtils {

    /**
     * Quita los acentos (Città da Citta); el resto queda igual.
     */
    public static String convertNonAscii(String s) {
        // NFD splits letters from their combining marks and \p{M} removes the marks. Letters with
        // no decomposition, such as ß, stay. A null input throws.
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
