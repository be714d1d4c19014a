package com.cf.dubaji.network

import com.cf.dubaji.network.base.BaseNetworkApi
import unnamed.Voice

// Suspend calls that fetch message counts, character pages, wallet state, presets,
// scenes, sounds and stories.
class NetworkApi : BaseNetworkApi<INetworkService>(){

	/**
	 * 获取消息条数
	 */
	suspend fun getMsgCnt() = getResult {
		// Each call goes through getResult instead of calling the request directly, so every
		// endpoint in this class returns whatever getResult yields for its block.
		getMsgCntRequest()
	}

	/**
	 * 我的页面人物列表
	 */
	suspend fun getMyCharacterCreationPage() = getResult {
		getMyCharacterCreationPageRequest()
	}

	/**
	 * 是否需要展示钱包入口
	 */
	suspend fun getNeedShowWallet() = getResult {
		getNeedShowWalletRequest()
	}

	/**
	 * 获取预置问题列表
	 */
	suspend fun getPresetQuestion() = getResult {
		getPresetQuestionRequest()
	}

	/**
	 * 场景详情
	 */
	suspend fun getSceneInfo(sceneId: String) = getResult {
		getSceneInfoRequest(sceneId)
	}

	/**
	 * 获取场景列表
	 */
	suspend fun getSceneList(categoryId: String, pageNum: Int, pageSize: Int) = getResult {
		// pageNum and pageSize are passed on exactly as given, with no range check here.
		getSceneListRequest(categoryId, pageNum, pageSize)
	}

	/**
	 * 示例详情
	 */
	suspend fun getSceneSample(sampleId: String) = getResult {
		getSceneSampleRequest(sampleId)
	}

	/**
	 * 引导购买页查询
	 */
	suspend fun getSellDetail(functionId: String) = getResult {
		getSellDetailRequest(functionId)
	}

	/**
	 * 获取角色声音配置信息
	 */
	suspend fun getSoundCfgAudioUrl(characterId: String, voice: Voice) = getResult {
		getSoundCfgAudioUrlRequest(characterId, voice)
	}

	/**
	 * 故事生成状态查询
	 */
	suspend fun getStoryGenerating(functionId: String, storyId: String) = getResult {
		getStoryGeneratingRequest(functionId, storyId)
	}


}
