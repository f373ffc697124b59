package com.dranovo.model;

import java.util.Random;

/**
 *
 * класс игрового поля
 *
 */

public final class Field {

    private int[] square; // хранит значение от 1 до 3 для каждой кнопки
    private Random rand;

    /**
     * Length 0 gives an empty field; a negative length throws NegativeArraySizeException.
     */
    public Field(int length) {
        square = new int[length];
        rand = new Random(System.currentTimeMillis()); //генератор, инициализированный текущим временем

        for (int i = 0; i < length; ++i)  //заполнение нового поля
            square[i] = rand.nextInt(3) + 1; //присвоение от 1 до 3

        mixing(square); //перемешивание получившегося
    }

    /**
     * Swaps each cell with a random one, so only the order changes and values stay 1 to 3.
     */
    private void mixing(int[] a) {
        for (int i = 0; i < a.length; ++i) //перемешивание
            swap(a, i, rand.nextInt(a.length));//перемешивание
    }

    private void swap(int[] a, int b, int c) {
        int t = a[b]; //обмен ячейками
        a[b] = a[c];
        a[c] = t;
    }

    /**
     * Returns the live array, so writes by the caller change this field.
     */
    public int[] getSquare() {
        return square;
    } //возвращает поле
}
