package com.dranovo.model;

import java.util.Random;

/**
 *
 * класс игрового поля для отображения направлений
 *
 */
public final class DirectionField {
    private int value;

    public DirectionField(){
        // Value is 1 to 4.
        value = new Random().nextInt(4) + 1;
    }

    public int getValue(){
        return value;
    }
}
