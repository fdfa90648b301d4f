package com.valnero.screen;

/**
 * The tiến lên table (game type 1), opened by ClientHandler on joining a room; CardScreen's view.
 */
public class TienLenScreen extends CardScreen {
}
