/*
 * Carries the positional arguments of one listener call, plus two values EventBus reads back
 * afterwards. The consumed flag stops delivery on sticky channels, and a non-null result ends a
 * query.
 */
package app.connect;

public class EventArgs {
	private Object[] args;
	private boolean consumed;
	private Object result;

	public EventArgs() {
		this.result = null;
		this.consumed = false;
		this.args = null;
	}

	public EventArgs( final Object... args ) {
		this.result = null;
		this.consumed = false;
		this.args = args;
	}

	public void consume() {
		this.consumed = true;
	}

	public boolean isConsumed() {
		return this.consumed;
	}

	public Object[] getArgs() {
		return this.args;
	}

	public Object getFirst() {
		return valueAt( 0 );
	}

	public <T> T getFirstAs( final Class<T> cls ) {
		return (T)valueAs( 0, cls );
	}

	public Object getFirstOr( final Object defaultValue ) {
		return valueOr( 0, defaultValue );
	}

	public Object getSecond() {
		return valueAt( 1 );
	}

	public Object getSecondAs( final Class cls ) {
		return valueAs( 1, cls );
	}

	public Object getSecondOr( final Object defaultValue ) {
		return valueOr( 1, defaultValue );
	}

	public Object getThird() {
		return valueAt( 2 );
	}

	public Object getThirdAs( final Class cls ) {
		return valueAs( 2, cls );
	}

	public Object getThirdOr( final Object defaultValue ) {
		return valueOr( 2, defaultValue );
	}

	/**
	 * One-based, so getArg(1) reads the same slot as getFirst and getArg(3) the same as getThird.
	 */
	public Object getArg( final int index ) {
		return valueAt( index - 1 );
	}

	public Object getArgAs( final int index, final Class cls ) {
		return valueAs( index - 1, cls );
	}

	public Object getArgOr( final int index, final Object defaultValue ) {
		return valueOr( index - 1, defaultValue );
	}

	/**
	 * An index outside the array throws ArrayIndexOutOfBoundsException here, unlike valueOr.
	 */
	private Object valueAt( final int index ) {
		return this.args[index];
	}

	private Object valueAs( final int index, final Class cls ) {
		return this.args[index];
	}

	/**
	 * Falls back to the default both when the slot is missing and when it holds null, so with args
	 * ("a") and index 1 the default comes back.
	 */
	private Object valueOr( final int index, final Object defaultValue ) {
		return this.args.length > index && this.args[index] != null ? this.args[index] : defaultValue;
	}

	public void setResult( final Object value ) {
		this.result = value;
	}

	public Object getResult() {
		return this.result;
	}
}
