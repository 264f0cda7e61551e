package app.library.dao;

import com.brivivex.shop.jy.data.local.LocalLibraryDatabase_Impl;

/**
 * Holds the database and the adapters built on it; the query callables read database from here.
 */
public final class LibraryDaos {
  public final MultiEntityInsertAdapter insertAdapter1;

  public final MultiEntityInsertAdapter insertAdapter2;

  public final MultiEntityInsertAdapter insertAdapter3;

  public final MultiEntityInsertAdapter insertAdapter4;

  public final MultiEntityInsertAdapter insertAdapter5;

  public final DeleteQueryStatement statementAdapter1;

  public final DeleteQueryStatement statementAdapter2;

  public final DeleteQueryStatement statementAdapter3;

  public final DeleteQueryStatement statementAdapter4;

  public final DeleteQueryStatement statementAdapter5;

  public final DeleteQueryStatement statementAdapter6;

  public final DeleteQueryStatement statementAdapter7;

  public final LocalLibraryDatabase_Impl database;

  /**
   * The index given to each adapter does not follow the field suffix: statementAdapter1 to 4 take
   * 3 to 6, and statementAdapter5 to 7 take 0 to 2. Match adapters by index, not by field name.
   */
  public LibraryDaos(final LocalLibraryDatabase_Impl __db) {
    this.database = __db;
    this.insertAdapter1 = new MultiEntityInsertAdapter(__db, 0);
    this.insertAdapter2 = new MultiEntityInsertAdapter(__db, 1);
    this.insertAdapter3 = new MultiEntityInsertAdapter(__db, 2);
    this.insertAdapter4 = new MultiEntityInsertAdapter(__db, 3);
    this.insertAdapter5 = new MultiEntityInsertAdapter(__db, 4);
    this.statementAdapter1 = new DeleteQueryStatement(__db, 3);
    this.statementAdapter2 = new DeleteQueryStatement(__db, 4);
    this.statementAdapter3 = new DeleteQueryStatement(__db, 5);
    this.statementAdapter4 = new DeleteQueryStatement(__db, 6);
    this.statementAdapter5 = new DeleteQueryStatement(__db, 0);
    this.statementAdapter6 = new DeleteQueryStatement(__db, 1);
    this.statementAdapter7 = new DeleteQueryStatement(__db, 2);
  }
}
