package de.renvofen.helpdesk.shared.entity;

/**
 * Entität der gleichnamigen DAO-Schnittstelle; Felder und Zugriff liefert das aufrufende Programm.
 */
public class ProviderContact {

}
