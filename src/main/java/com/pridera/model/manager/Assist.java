/*
 * Lazily creates one shared instance on the first getInstance call; the private constructor blocks
 * other instances.
 */
package com.pridera.model.manager;

public class Assist {

    private static Assist assist;//本类的实体
    public static Assist getInstance() {
        if (assist == null) {
            assist = new Assist();
        }
        return assist;
    }
    private Assist() {
    }    
}
