package com.ellafen.todayperiphery.domain.event;

public class FriendApplyDoneEvent {
}
