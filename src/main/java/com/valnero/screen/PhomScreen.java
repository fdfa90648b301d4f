package com.valnero.screen;

/**
 * The phỏm table (game type 3), opened by ClientHandler on joining a room; CardScreen's view.
 */
public class PhomScreen extends CardScreen {
}
