/*
 * Callback that hands one result value of type M to its receiver.
 */
package ce.com.cenewbluesdk.proxy;

public interface K6BleDataResult<M> {

    void bleDataResult(M data);
}
