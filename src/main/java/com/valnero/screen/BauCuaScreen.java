package com.valnero.screen;

/**
 * The bầu cua table (game type 5), opened by ClientHandler on joining a room; CardScreen's view.
 */
public class BauCuaScreen extends CardScreen {
}
