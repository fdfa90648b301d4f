package com.valnero.screen;

/**
 * The three-card table (game type 2), opened by ClientHandler on joining a room; CardScreen's
 * view.
 */
public class ThreeCardScreen extends CardScreen {
}
