/*
 * Contract for a view paired with a BasePresenter subtype, which it receives through setPresenter.
 */
package com.rallevo.coach.base;

public interface BaseView<P extends BasePresenter> {

    void setPresenter(P presenter);
}
