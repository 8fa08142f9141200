/*
 * Runnable that calls validate on its AdController, only while AdController.isActive is set.
 */
package unnamed;

final class ValidateTask implements Runnable {

	private AdController game; 

	ValidateTask(AdController parentGame) {

		game = parentGame; 

	}

	public final void run() {

		synchronized (this) {

			if (AdController.isActive) {
				game.validate(); 
			}

		} // synch 

	}

}
