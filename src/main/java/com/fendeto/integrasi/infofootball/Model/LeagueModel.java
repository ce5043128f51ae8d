/*
 * Mutable holder for one league's data. Every value is kept as a String, including the counts and
 * matchday numbers, so callers must parse them before doing arithmetic. Each getter and setter
 * simply returns or stores its field with no validation, and fields never set return null.
 */
package com.fendeto.integrasi.infofootball.Model;

public class LeagueModel {
  /**
   * Fields are package-private, so any class in the Model package can read or write them directly,
   * bypassing the setters.
   */
  String IdLeague;
    String Caption;
    String League;
    String Year;
    /**
     * This and NumberOfMatchdays are text, so comparing them needs parsing first: as strings, "9"
     * sorts after "34".
     */
    String CurrentMatchday;
    String NumberOfMatchdays;
    String NumberOfTeams;
    String NumberOfGames;
    /**
     * The three link fields are stored verbatim as given to the setters; nothing here checks or
     * builds them.
     */
    String LinkTeam;
    String LinkFixture;
    String LinkLeagueTable;

    public String getLinkTeam() {
        return LinkTeam;
    }

    public void setLinkTeam(String linkTeam) {
        LinkTeam = linkTeam;
    }

    public String getLinkFixture() {
        return LinkFixture;
    }

    public void setLinkFixture(String linkFixture) {
        LinkFixture = linkFixture;
    }

    public String getLinkLeagueTable() {
        return LinkLeagueTable;
    }

    public void setLinkLeagueTable(String linkLeagueTable) {
        LinkLeagueTable = linkLeagueTable;
    }

    public String getIdLeague() {
        return IdLeague;
    }

    public void setIdLeague(String idLeague) {
        IdLeague = idLeague;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getLeague() {
        return League;
    }

    public void setLeague(String league) {
        League = league;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getCurrentMatchday() {
        return CurrentMatchday;
    }

    public void setCurrentMatchday(String currentMatchday) {
        CurrentMatchday = currentMatchday;
    }

    public String getNumberOfMatchdays() {
        return NumberOfMatchdays;
    }

    public void setNumberOfMatchdays(String numberOfMatchdays) {
        NumberOfMatchdays = numberOfMatchdays;
    }

    public String getNumberOfTeams() {
        return NumberOfTeams;
    }

    public void setNumberOfTeams(String numberOfTeams) {
        NumberOfTeams = numberOfTeams;
    }

    public String getNumberOfGames() {
        return NumberOfGames;
    }

    public void setNumberOfGames(String numberOfGames) {
        NumberOfGames = numberOfGames;
    }
}
