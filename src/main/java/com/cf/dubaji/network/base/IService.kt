/*
 * Marker interface with no members, implemented by BaseNetworkApi.
 */
package com.cf.dubaji.network.base

interface IService<I> {
}
