package com.dranovo.model;

import java.util.Random;

/**
 *
 * класс игрового поля для отображения угла
 *
 */
public final class MovementField {
    private int value;

    public MovementField(){
        // Value is 1 to 4.
        value = new Random().nextInt(4) + 1;
    }

    public int getValue(){
        return value;
    }
}
