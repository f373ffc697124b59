package com.dranovo.interfaces;

/**
 *
 * Правила, которых придерживается каждый
 *
 */
public interface Game {
    /**
     * Each game reports its score through getPoint and begins play with startGame.
     */
    int getPoint();
    void startGame();
}
