/*
 * Runnable that saves the game through AdController.saveGame, only while AdController.isActive is
 * set.
 */
package unnamed;

final class SaveTask implements Runnable {

	private AdController game;

	SaveTask(AdController parentGame) {

		game = parentGame;

	}

	public final void run() {

		synchronized (this) {
			if (AdController.isActive) {
				AdController.saveGame(game);
			}
		}
	}
}
