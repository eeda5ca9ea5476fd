/*
 * Converts between units and hundredths, rounding to the nearest: 1050 becomes 10.5F and back.
 */
package ng.simplepay.gateway.utils;

public class Money {

    public static float toNormalDenomination(Integer amount){
        return amount / 100F;
    }

    public static Integer toLowerDenomination(float amount){
        return Math.round(amount * 100);
    }

}
