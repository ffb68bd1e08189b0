/*
 * Declares an abstract subclass of CoroutineDispatcher that adds no members of its own.
 */
package unnamed;

public abstract class AbstractDispatcher extends CoroutineDispatcher {

}
