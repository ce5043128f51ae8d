/*
 * Holds package-visible base address strings for the data service.
 */
package com.fendeto.integrasi.infofootball.Helper;

public class UrlManager {
    String BaseUrlCompetition="http://api.football-data.org/v1/competitions/?season=";
    String BaseUrlTeam="";
    String BaseUrlFixture="";
}
