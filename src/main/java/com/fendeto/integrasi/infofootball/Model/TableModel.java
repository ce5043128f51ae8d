/*
 * Mutable String holder for one standings row, filled by TableActivity and read by TableAdapter.
 */
package com.fendeto.integrasi.infofootball.Model;

public class TableModel {
    /**
     * Each column, position included, is kept as the text it was set to. Nothing here parses or
     * checks it, so a null, empty or non-numeric value reaches the reader unchanged.
     */
    String Pos;
    String TeamName;
    String PlayedGames;
    String Points;
    String Goals;
    String GoalsAgainst;
    /**
     * Set on its own, apart from Goals and GoalsAgainst. Nothing here keeps it equal to their
     * difference, so a caller that changes one of them must set the others too.
     */
    String GoalDifference;
    /**
     * Wins, Draws and Losses are likewise independent of Points and PlayedGames. No rule here ties
     * them together, such as points being three per win plus one per draw.
     */
    String Wins;
    String Draws;
    String Losses;

    public String getPos() {
        return Pos;
    }

    public void setPos(String pos) {
        Pos = pos;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    public void setPlayedGames(String playedGames) {
        PlayedGames = playedGames;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public String getGoals() {
        return Goals;
    }

    public void setGoals(String goals) {
        Goals = goals;
    }

    public String getGoalsAgainst() {
        return GoalsAgainst;
    }

    public void setGoalsAgainst(String goalsAgainst) {
        GoalsAgainst = goalsAgainst;
    }

    public String getGoalDifference() {
        return GoalDifference;
    }

    public void setGoalDifference(String goalDifference) {
        GoalDifference = goalDifference;
    }

    public String getWins() {
        return Wins;
    }

    public void setWins(String wins) {
        Wins = wins;
    }

    public String getDraws() {
        return Draws;
    }

    public void setDraws(String draws) {
        Draws = draws;
    }

    public String getLosses() {
        return Losses;
    }

    public void setLosses(String losses) {
        Losses = losses;
    }
}
