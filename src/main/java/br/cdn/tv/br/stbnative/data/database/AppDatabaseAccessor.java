/*
 * Adapts a database to the ClickAction interface. invoke() returns one of two DAOs from the held
 * AppDatabase_Impl, chosen by the kind that is fixed at construction.
 */
package br.cdn.tv.br.stbnative.data.database;

import actions.ClickAction;

public final class AppDatabaseAccessor implements ClickAction {

	public final AppDatabase_Impl database;
	/**
	 * This selector is read on every invoke, and only the value 0 is handled as a special case.
	 */
	public final int kind;

	public AppDatabaseAccessor(final AppDatabase_Impl database, final int kind) {
		this.kind = kind;
		this.database = database;
	}

	@Override
	public final Object invoke() {
		// Kind 0 builds the channel DAO, any other kind the categories DAO
		switch (kind) {
			case 0:
				return AppDatabase_Impl.channelDaoImpl(database);
			default:
				return AppDatabase_Impl.categoriesDaoImpl(database);
		}
	}
}
