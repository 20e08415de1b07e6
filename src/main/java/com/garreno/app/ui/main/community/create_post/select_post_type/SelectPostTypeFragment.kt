package com.garreno.app.ui.main.community.create_post.select_post_type

import com.garreno.app.base.BaseFragment

/** The first step of a new community post, as Koin builds it (titled "new post" by BaseFragment). */
class SelectPostTypeFragment : BaseFragment()
