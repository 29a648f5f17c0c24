/*
 * Nine fixed categories: a header, seven platform names and an ad.
 */
package app.tvremote.apps;

public enum AppCategory {
    HEADER,
    ROKU,
    SAMSUNG,
    LG,
    FIRETV,
    SONY,
    VIZIO,
    ANDROIDTV,
    AD
}
