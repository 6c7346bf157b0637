/*
 * Gson fills only resultEntity; the answer's code and msg are not kept.
 */
package cn.ralravik.data.remote;

/**
 * Server answer {"code":0,"msg":"","resultEntity":{...}}.
 */
public class BaseResultEntity<T> {

    private T resultEntity;

    public T getResultEntity() {
        return resultEntity;
    }
}
