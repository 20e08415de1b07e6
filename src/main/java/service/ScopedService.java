/*
 * Marker interface extending BaseService without adding members.
 */
package service;

import core.BaseService;

public interface ScopedService extends BaseService {

}
