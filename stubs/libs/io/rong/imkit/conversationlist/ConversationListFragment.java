// Stand-in for RongCloud IMKit's ConversationListFragment (not served by the registry): shows an in-memory
// conversation list (no IM server) in the app's rc_conversationlist_fragment layout. A click opens the
// conversation through RouteUtils; names come from RongUserInfoManager's cache.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.conversation.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

    protected final ConversationListAdapter mAdapter = new ConversationListAdapter();
    private RecyclerView mList;
    private final Runnable userDataObserver = () -> {
        if (mList != null) mList.post(mAdapter::notifyDataSetChanged);
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_conversationlist_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = view.findViewById(R.id.rc_conversation_list);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        SmartRefreshLayout refresh = view.findViewById(R.id.rc_refresh);
        refresh.setEnableLoadMore(false);
        // A pull only redraws the rows already held, while IMKit reloads the conversation list.
        refresh.setOnRefreshListener(layout -> {
            mAdapter.notifyDataSetChanged();
            layout.finishRefresh();
        });
        // Connection notices never apply: there is no IM connection to report on.
        view.findViewById(R.id.rc_conversationlist_notice_container).setVisibility(View.GONE);
        RongUserInfoManager.getInstance().addUserDataObserver(userDataObserver);
    }

    @Override
    public void onDestroyView() {
        RongUserInfoManager.getInstance().removeUserDataObserver(userDataObserver);
        mList = null;
        super.onDestroyView();
    }

    public void onItemClick(View view, ViewHolder holder, int position) {
        BaseUiConversation item = mAdapter.getItem(position);
        // A gathered item opens nothing here, while IMKit opens a list of the conversations it
        // gathers.
        if (item == null || item.mCore == null || item instanceof GatheredConversation) return;
        RouteUtils.routeToConversationActivity(view.getContext(), ConversationIdentifier.obtain(
                item.mCore.getConversationType(), item.mCore.getTargetId(), ""), false, null);
    }

    public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final List<BaseUiConversation> items = new ArrayList<>();

        public List<BaseUiConversation> getData() {
            return items;
        }

        public BaseUiConversation getItem(int position) {
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        public void setDataCollection(List<BaseUiConversation> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a bare name, without the portrait, last message, time and unread count
            // shown in IMKit's rows.
            TextView title = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    parent.getResources().getDisplayMetrics());
            title.setPadding(pad, pad, pad, pad);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewHolder holder = new ViewHolder(title);
            title.setOnClickListener(v -> onItemClick(v, holder, holder.getBindingAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Conversation core = items.get(position).mCore;
            String name = core == null ? null : core.getTargetId();
            if (core != null && core.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(core.getTargetId());
                if (group != null) name = group.getName();
            } else if (core != null) {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(core.getTargetId());
                if (user != null) name = user.getName();
            }
            ((TextView) holder.itemView).setText(name);
        }
    }
}
