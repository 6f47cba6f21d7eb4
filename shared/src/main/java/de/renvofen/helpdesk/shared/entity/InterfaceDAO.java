/*
 * Declares listing all Interface records, lookup by id, and saving, which may throw SQLException.
 */
package de.renvofen.helpdesk.shared.entity;

import java.sql.SQLException;
import java.util.List;

public interface InterfaceDAO
{

  void save( Interface anInterface ) throws SQLException;

  List<Interface> listAll();

  Interface getInterfaceById( int id );

}
