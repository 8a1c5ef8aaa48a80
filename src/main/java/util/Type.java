/*
 * Failure categories that TPTestListener uses to group reports, where declaration order matters:
 * only the first category with failures is printed, and unannotated failures go to the first
 * constant, ERR_CONS. For example, a run with both PRE_REQ and BHV_CMD failures reports only
 * PRE_REQ. Each constant carries a French description returned by message().
 */
package util;

//==========================================================================================
// Types d'erreurs possibles
//------------------------------------------------------------------------------------------
public enum Type {
    ERR_CONS("Le constructeur lève des exceptions inattendues sur des données correctes"),
    PRE_CONS("Le constructeur ne lève pas d'exception sur une ou plusieurs préconditions non respectées"),
    ERR_REQ("La requête lève des exceptions inattendues sur des données correctes"),
    PRE_REQ("La requête ne lève pas d'exception sur une ou plusieurs préconditions non respectées"),
    BHV_REQ("La requête a un comportement incorrect"),
    INV_CONS("Le constructeur ne respecte par l'invariant en sortie"),
    POST_CONS("Le constructeur ne réalise pas une ou plusieurs postconditions"),
    ERR_CMD("La commande lève des exceptions inattendues sur des données correctes"),
    PRE_CMD("La commande ne lève pas d'exception sur une ou plusieurs préconditions non respectées"),
    BHV_CMD("La commande a un comportement incorrect"),
    POST_CMD("La commande ne réalise pas une ou plusieurs postconditions"),
    INV_CMD("La commande ne respecte par l'invariant en sortie"),
    OBS("L'observateur n'est pas correct"),
    LST("L'écouteur n'est pas correct");

    private String message;
    Type(String m) { message = m; }
    public String message() { return message; }
 
}
