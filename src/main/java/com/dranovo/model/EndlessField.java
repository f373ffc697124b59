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
        // Value is 1 to 3; seeded by current time, so same-millisecond instances get equal values.
        value = new Random(System.currentTimeMillis()).nextInt(3) + 1;
    }

    public int getValue(){
        return value;
    }
}
