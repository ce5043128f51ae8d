/*
 * Mutable String holder for one team, read and written through plain getters and setters with no
 * checks. Fields that are never set return null.
 */
package com.fendeto.integrasi.infofootball.Model;

public class TeamModel {
  /**
   * count is a String like the rest, so arithmetic needs parsing, and Integer.parseInt throws
   * NumberFormatException for null or non-numeric text.
   */
  String   count;
 String teamid;

 String teamname;

 String teamshortname;

 String teamemblem;
    /**
     * These link fields are package-private, so code in the Model package can set them without the
     * setters.
     */
    String PrivateFixtureLink;
    String Playerlink;

    public String getPlayerlink() {
        return Playerlink;
    }

    public void setPlayerlink(String playerlink) {
        Playerlink = playerlink;
    }

    public String getPrivateFixtureLink() {
        return PrivateFixtureLink;
    }

    public void setPrivateFixtureLink(String privateFixtureLink) {
        PrivateFixtureLink = privateFixtureLink;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getTeamshortname() {
        return teamshortname;
    }

    public void setTeamshortname(String teamshortname) {
        this.teamshortname = teamshortname;
    }

    public String getTeamemblem() {
        return teamemblem;
    }

    public void setTeamemblem(String teamemblem) {
        this.teamemblem = teamemblem;
    }
}
