/*
 * Sends a base request with nothing but a Unit payload and returns the raw Response holding the
 * assistant list.
 */
package com.cf.dubaji.network

import com.cf.dubaji.bean.response.Dh2dAssistantList
import retrofit2.Response
import unnamed.BaseRequestFactory

suspend fun fetchEncounterList(): Response<Dh2dAssistantList> {
    val request = BaseRequestFactory.createBaseRequest(Unit)
    return NetworkApi.service.getDh2dMeetingSkillList(request)
}
