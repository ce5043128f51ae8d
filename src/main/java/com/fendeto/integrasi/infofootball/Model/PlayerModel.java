/*
 * Mutable String holder for one squad player, filled by PlayerActivity and read by PlayerAdapter.
 */
package com.fendeto.integrasi.infofootball.Model;

public class PlayerModel {
    String PlayerName;
    String PlayerPos;
    String PlayerNumber;

    public String getPlayerName() {
        return PlayerName;
    }

    public void setPlayerName(String playerName) {
        PlayerName = playerName;
    }

    public String getPlayerPos() {
        return PlayerPos;
    }

    public void setPlayerPos(String playerPos) {
        PlayerPos = playerPos;
    }

    public String getPlayerNumber() {
        return PlayerNumber;
    }

    public void setPlayerNumber(String playerNumber) {
        PlayerNumber = playerNumber;
    }
}
