package com.dranovo.model;

import java.util.Random;

/**
 *
 * класс игрового поля 3 в ряд
 *
 */
public final class EndlessField {
    private int value;

    public EndlessField(){
        // Value is 1 to 3.
        value = new Random().nextInt(3) + 1;
    }

    public int getValue(){
        return value;
    }
}
