package com.ellafen.todayperiphery.reposition;

import com.ellafen.todayperiphery.domain.params.AddFriendsApplyParams;
import com.ellafen.todayperiphery.domain.params.DeleteFriendParams;
import com.ellafen.todayperiphery.domain.params.FindNewFriendsParams;
import com.ellafen.todayperiphery.domain.params.GetMailFriensParams;
import com.ellafen.todayperiphery.domain.params.InviteFriendByMsgParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.RemarkFriendNameParams;
import com.ellafen.todayperiphery.domain.params.SearchFriendsParams;
import com.ellafen.todayperiphery.domain.params.SetFriendStatusParams;
import com.ellafen.todayperiphery.domain.result.FindNewFriendsResult;
import com.ellafen.todayperiphery.domain.result.GetAllMyFriendsResult;
import com.ellafen.todayperiphery.domain.result.GetMailFriendsResult;
import com.ellafen.todayperiphery.domain.result.GetRongTokenResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.SearchFriendsResult;
import com.ellafen.todayperiphery.domain.result.SystemMsgResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * 功能: 聊天相关接口
 */

public interface ChatReposition {
    //传token
    @PUT("passport/rong")
    Call<GetRongTokenResult> getRongToken(@Body OnlyTokenParams params);

    //导入手机联系人列表
    @PUT("friends/contacts")
    Call<GetMailFriendsResult> getMailFriends(@Body GetMailFriensParams params);

    //搜索联系人
    @PUT("friends/search")
    Call<SearchFriendsResult> searchFriends(@Body SearchFriendsParams params);

    //添加朋友发送申请
    @PUT("friends/frequest")
    Call<NoDataResult> addFriendApply(@Body AddFriendsApplyParams params);


    //查询系统消息
    @PUT("notice/system")
    Call<SystemMsgResult> getSystemMsg(@Body OnlyTokenParams params);


    //接受或者拒绝别人请求你为好友
    @PUT("friends/accept")
    Call<NoDataResult> setFriendStatus(@Body SetFriendStatusParams params);

    //查询新的朋友
    @PUT("friends/new")
    Call<FindNewFriendsResult> findNewFriends(@Body FindNewFriendsParams params);


    //更新好友备注名
    @PUT("friends/brief")
    Call<NoDataResult> remarkFriendName(@Body RemarkFriendNameParams params);

    //邀请好友
    @PUT("friends/invite")
    Call<NoDataResult> inviteFriendByMsg(@Body InviteFriendByMsgParams params);

    //获取全部好友
    @PUT("friends/list")
    Call<GetAllMyFriendsResult> getAllMyFriendsList(@Body OnlyTokenParams params);

    //删除好友
    @PUT("friends/delete")
    Call<NoDataResult> deleteFriend(@Body DeleteFriendParams params);

}
