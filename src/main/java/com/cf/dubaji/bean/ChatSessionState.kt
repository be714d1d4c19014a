package com.cf.dubaji.bean

/**
 * One question and its answer: REQ_* while the question is sent, RES_* while the answer is
 * polled (RES_CHUNKED: part of the answer has arrived).
 */
enum class ChatSessionState {
    REQ_NONE,
    REQ_WAITING,
    REQ_FAILED,
    RES_WAITING,
    RES_CHUNKED,
    RES_SUCCESS,
    RES_FAILED,
    RES_STOP,
    RES_TIMEOUT
}
