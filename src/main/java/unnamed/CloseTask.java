/*
 * Runnable that closes the game through AdController.closeGame, only while AdController.isActive
 * is set.
 */
package unnamed;

final class CloseTask implements Runnable {

	private AdController game; 

	CloseTask(AdController parentGame) {

		game = parentGame; 

	}

	public final void run() {

		synchronized (this) {

			if (AdController.isActive) {
				AdController.closeGame(game); 
			}

		} // synch 

	}

}
