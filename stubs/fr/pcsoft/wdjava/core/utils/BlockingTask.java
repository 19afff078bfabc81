/* Stand-in for the runtime's task that the caller waits for, then reads its result. */
package fr.pcsoft.wdjava.core.utils;

public abstract class BlockingTask {
	private Object result;

	protected abstract Object run() throws Exception;

	public void execute() throws Exception {
		result = run();
	}

	public Object getResult() {
		return result;
	}
}
