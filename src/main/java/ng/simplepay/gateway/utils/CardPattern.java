/*
 * Pairs a card-number regex with its allowed lengths; the constructor sets both public fields.
 */
package ng.simplepay.gateway.utils;

import java.util.List;
import java.util.regex.Pattern;

public class CardPattern {

    public Pattern pattern = null;
    public List<Integer> sizes = null;

    public CardPattern(Pattern pattern, List<Integer> sizes){
        this.pattern = pattern;
        this.sizes = sizes;
    }

}
