// Stand-in for YYEVA's EvaAnimConfig (com.yy.yyeva, not served): the frame config handed to IEvaAnimListener.onVideoRender.
package com.yy.yyeva

class EvaAnimConfig
