/*
 * Runnable that, when run, calls the given manager's openImpl method.
 */
package com.kwai.chat.kwailink.session;

class ManagerTask implements Runnable {

	final SessionManager manager;

	ManagerTask(SessionManager gate) {
		manager = gate;
	}

	@Override
	public void run() {
		manager.openImpl();
	}
}
