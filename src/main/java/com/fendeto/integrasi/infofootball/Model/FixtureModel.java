/*
 * Mutable String holder for one fixture, filled by FixtureActivity and read by FixtureAdapter.
 * The goals are text, so the adapter parses them before comparing.
 */
package com.fendeto.integrasi.infofootball.Model;

public class FixtureModel {
    String Date;
    String HomeTeamName;
    String AwayTeamName;
    String Status;
    String GoalsHomeTeam;
    String GoalsAwayTeam;

    public void setDate(String date) {
        Date = date;
    }

    public String getHomeTeamName() {
        return HomeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        HomeTeamName = homeTeamName;
    }

    public String getAwayTeamName() {
        return AwayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        AwayTeamName = awayTeamName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getGoalsHomeTeam() {
        return GoalsHomeTeam;
    }

    public void setGoalsHomeTeam(String goalsHomeTeam) {
        GoalsHomeTeam = goalsHomeTeam;
    }

    public String getGoalsAwayTeam() {
        return GoalsAwayTeam;
    }

    public void setGoalsAwayTeam(String goalsAwayTeam) {
        GoalsAwayTeam = goalsAwayTeam;
    }
}
