/*
 * Fills lookup arrays once, when the class loads, that turn an enum constant into a small positive
 * number. A switch reads TABLE[value.ordinal()] and branches on that number.
 */
package app.playback.util;

import music.app.core.base.constants.RepeatMode;
import music.app.core.base.constants.PlayerCommand;

// Ordinal-to-case tables used by switches over RepeatMode and PlayerCommand.
public final class EnumSwitchMaps {
    /**
     * The array is sized from values(), so every RepeatMode ordinal is a valid index. Constants
     * other than ALL and ONE keep Java's default of 0.
     */
    public static final int[] LOOP_MODE = new int[RepeatMode.values().length];
    public static final int[] PLAYER_COMMAND;
    public static final int[] PLAYER_CONTROL_COMMAND;

    static {
        LOOP_MODE[RepeatMode.ALL.ordinal()] = 1;
        LOOP_MODE[RepeatMode.ONE.ordinal()] = 2;
        PLAYER_COMMAND = new int[PlayerCommand.values().length];
        PLAYER_COMMAND[PlayerCommand.SEEK.ordinal()] = 1;
        PLAYER_COMMAND[PlayerCommand.GET_NOW_PLAYING_LIST.ordinal()] = 2;
        PLAYER_COMMAND[PlayerCommand.GET_RECOMMEND_LIST.ordinal()] = 3;
        PLAYER_COMMAND[PlayerCommand.RANDOM.ordinal()] = 4;
        PLAYER_COMMAND[PlayerCommand.CHANGE_SPEED.ordinal()] = 5;
        PLAYER_COMMAND[PlayerCommand.REMOVE_FROM_NOW_PLAYING_QUEUE.ordinal()] = 6;
        // NONE gets its own case 7, while commands not listed here keep 0.
        PLAYER_COMMAND[PlayerCommand.NONE.ordinal()] = 7;
        PLAYER_COMMAND[PlayerCommand.NEXT.ordinal()] = 8;
        PLAYER_COMMAND[PlayerCommand.PREVIOUS.ordinal()] = 9;
        PLAYER_COMMAND[PlayerCommand.PAUSE.ordinal()] = 10;
        PLAYER_COMMAND[PlayerCommand.PLAY_PAUSE.ordinal()] = 11;
        PLAYER_COMMAND[PlayerCommand.CLOSE.ordinal()] = 12;
        // This second table numbers only the four control commands 1 to 4. For example, CLOSE maps
        // to 2 here but to 12 in PLAYER_COMMAND.
        PLAYER_CONTROL_COMMAND = new int[PlayerCommand.values().length];
        PLAYER_CONTROL_COMMAND[PlayerCommand.PLAY_PAUSE.ordinal()] = 1;
        PLAYER_CONTROL_COMMAND[PlayerCommand.CLOSE.ordinal()] = 2;
        PLAYER_CONTROL_COMMAND[PlayerCommand.NEXT.ordinal()] = 3;
        PLAYER_CONTROL_COMMAND[PlayerCommand.PREVIOUS.ordinal()] = 4;
    }
}
