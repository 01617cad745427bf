/*
 * Declares the dependency graph that Koin serves. The database is one instance and each DAO comes
 * from it. Repositories get their DAOs by parameter type through get(), and the websocket manager
 * and client are single instances too. View models are built per owner, each with the repository
 * its constructor asks for, and four of them take nothing.
 */
package com.app.conversation.base

import com.app.conversation.database.AppDatabase
import com.app.conversation.index.ChatViewModel
import com.app.conversation.index.ContactsViewModel
import com.app.conversation.index.GroupViewModel
import com.app.conversation.index.OpenConversationViewModel
import com.app.conversation.repo.ChatRepository
import com.app.conversation.repo.ContactsRepository
import com.app.conversation.repo.GroupRepository
import com.app.conversation.viewmodel.AddFriendViewModel
import com.app.conversation.viewmodel.GroupSettingViewModel
import com.app.conversation.viewmodel.OpenGroupListViewModel
import com.app.conversation.viewmodel.PersonInfoViewModel
import com.app.conversation.viewmodel.UserProfileViewModel
import com.app.conversation.websocket.WebSocketClient
import com.zenverio.ws.utils.WebSocketManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions: the Room database and its DAOs, the repositories, the websocket pair, and the
 * view models that screens get through Koin.
 */
val appModule = module {
    // single makes one database per Koin app, built from the application context that the start
    // block supplies.
    single { AppDatabase.getInstance(androidContext()) }
    single { get<AppDatabase>().getMessageDao() }
    single { get<AppDatabase>().getGroupDao() }
    single { get<AppDatabase>().getContactsDao() }

    // Each get() resolves the singleton that matches that constructor parameter's type.
    single { ChatRepository(get(), get()) }
    single { GroupRepository(get()) }
    single { ContactsRepository(get()) }

    single { WebSocketManager() }
    single { WebSocketClient() }

    // viewModel ties each instance to the asking screen's ViewModelStore, so it survives
    // configuration changes but is not shared across screens.
    viewModel { ChatViewModel(get()) }
    viewModel { ContactsViewModel(get()) }
    viewModel { GroupViewModel(get()) }
    viewModel { OpenConversationViewModel(get()) }
    viewModel { UserProfileViewModel(get()) }
    viewModel { GroupSettingViewModel() }
    viewModel { PersonInfoViewModel() }
    viewModel { AddFriendViewModel() }
    viewModel { OpenGroupListViewModel() }
}
